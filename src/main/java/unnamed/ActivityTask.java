/*
 * A SignalTask whose only extra module-method argument is the helper's context, which is read once
 * when the task is built.
 */
package unnamed;

/**
 * Activity signal, from the helper's context.
 */
class ActivityTask extends SignalTask
{
    ActivityTask(CollectorHelper helper,
                 String className,
                 String methodName,
                 MeasurementData.Record record,
                 int processState,
                 int id)
    {
        super(helper, className, methodName, record, processState, id, helper.getContext());
    }
}
