/*
 * A SignalTask that captures the helper's context at construction and passes it as the module
 * method's only extra argument.
 */
package unnamed;

/**
 * Lifecycle signal, from the helper's context.
 */
class LifecycleTask extends SignalTask
{
    LifecycleTask(CollectorHelper helper,
                  String className,
                  String methodName,
                  MeasurementData.Record record,
                  int processState,
                  int id)
    {
        super(helper, className, methodName, record, processState, id, helper.getContext());
    }
}
