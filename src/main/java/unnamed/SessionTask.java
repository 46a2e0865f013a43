/*
 * Session signal task that hands the module method one argument: the context the helper returns
 * when the task is built.
 */
package unnamed;

/**
 * Session signal, from the helper's context.
 */
class SessionTask extends SignalTask
{
    SessionTask(CollectorHelper helper,
                String className,
                String methodName,
                MeasurementData.Record record,
                int processState,
                int id)
    {
        super(helper, className, methodName, record, processState, id, helper.getContext());
    }
}
