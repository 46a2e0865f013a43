package unnamed;

/**
 * Screen signal; the module method takes no arguments.
 */
class ScreenTask extends SignalTask
{
    ScreenTask(CollectorHelper helper,
               String className,
               String methodName,
               MeasurementData.Record record,
               int processState,
               int id)
    {
        super(helper, className, methodName, record, processState, id);
    }
}
