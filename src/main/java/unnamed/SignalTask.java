package unnamed;

/**
 * A task whose answer goes into record.signals under the task's id, with the process state it
 * was given.
 */
abstract class SignalTask extends BaseTask
{
    private final int processState;
    private final int id;

    SignalTask(CollectorHelper helper,
               String className,
               String methodName,
               MeasurementData.Record record,
               int processState,
               int id,
               Object... arguments)
    {
        super(helper, className, methodName, record, arguments);
        this.processState = processState;
        this.id = id;
    }

    @Override
    protected void store(long value)
    {
        record.signals.put(id, value);
        record.processState = processState;
    }
}
