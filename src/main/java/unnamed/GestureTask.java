/*
 * A SignalTask whose module method receives the helper's context as its only extra argument,
 * captured when the task is built.
 */
package unnamed;

/**
 * Gesture signal, from the helper's context.
 */
class GestureTask extends SignalTask
{
    GestureTask(CollectorHelper helper,
                String className,
                String methodName,
                MeasurementData.Record record,
                int processState,
                int id)
    {
        super(helper, className, methodName, record, processState, id, helper.getContext());
    }
}
