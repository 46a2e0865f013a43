package unnamed;

/**
 * Batch signal; the module method takes no arguments.
 */
class BatchTask extends SignalTask
{
    BatchTask(CollectorHelper helper,
              String className,
              String methodName,
              MeasurementData.Record record,
              int processState,
              int id)
    {
        super(helper, className, methodName, record, processState, id);
    }
}
