/*
 * A SignalTask that passes the helper's context, read at construction, as the single extra
 * argument to its module method.
 */
package unnamed;

/**
 * Configuration signal, from the helper's context.
 */
class ConfigTask extends SignalTask
{
    ConfigTask(CollectorHelper helper,
               String className,
               String methodName,
               MeasurementData.Record record,
               int processState,
               int id)
    {
        super(helper, className, methodName, record, processState, id, helper.getContext());
    }
}
