package unnamed;

/**
 * Network signal; the module method takes no arguments.
 */
class NetworkTask extends SignalTask
{
    NetworkTask(CollectorHelper helper,
                String className,
                String methodName,
                MeasurementData.Record record,
                int processState,
                int id)
    {
        super(helper, className, methodName, record, processState, id);
    }
}
