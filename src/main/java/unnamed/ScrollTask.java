package unnamed;

/**
 * Scroll signal; the module method takes no arguments.
 */
class ScrollTask extends SignalTask
{
    ScrollTask(CollectorHelper helper,
               String className,
               String methodName,
               MeasurementData.Record record,
               int processState,
               int id)
    {
        super(helper, className, methodName, record, processState, id);
    }
}
