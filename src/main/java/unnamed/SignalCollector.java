package unnamed;

import android.content.Context;

/**
 * The collector an app makes. The first one made fixes the init time and creates the helper.
 */
public class SignalCollector extends AbstractSignalCollector
{
    public SignalCollector(Context context, String appName)
    {
        super(context, appName);
        init(context, enabled);
    }

    public SignalCollector(Context context, String appName, boolean enabled)
    {
        super(context, appName, enabled);
        init(context, enabled);
    }
}
