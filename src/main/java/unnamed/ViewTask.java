package unnamed;

import android.view.View;

/**
 * View signal, from the view being collected for.
 */
class ViewTask extends SignalTask
{
    private final View view;

    ViewTask(CollectorHelper helper,
             String className,
             String methodName,
             MeasurementData.Record record,
             int processState,
             int id,
             View view)
    {
        super(helper, className, methodName, record, processState, id);
        this.view = view;
    }

    @Override
    protected Object[] arguments()
    {
        return new Object[] {view};
    }
}
