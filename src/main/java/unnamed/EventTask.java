package unnamed;

/**
 * Event signal; the module method takes no arguments.
 */
class EventTask extends SignalTask
{
    EventTask(CollectorHelper helper,
              String className,
              String methodName,
              MeasurementData.Record record,
              int processState,
              int id)
    {
        super(helper, className, methodName, record, processState, id);
    }
}
