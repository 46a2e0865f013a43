/*
 * View signal task that hands the module method one argument: the view given at construction.
 */
package unnamed;

import android.view.View;

/**
 * View signal, from the view being collected for.
 */
class ViewTask extends SignalTask
{
    ViewTask(CollectorHelper helper,
             String className,
             String methodName,
             MeasurementData.Record record,
             int processState,
             int id,
             View view)
    {
        super(helper, className, methodName, record, processState, id, view);
    }
}
