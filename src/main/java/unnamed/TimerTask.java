package unnamed;

/**
 * Time signal: the module's answer less the seconds at init. The module method takes no
 * arguments.
 */
class TimerTask extends SignalTask
{
    private final long initTimeSeconds;

    TimerTask(CollectorHelper helper,
              String className,
              String methodName,
              MeasurementData.Record record,
              long initTimeSeconds,
              int processState,
              int id)
    {
        super(helper, className, methodName, record, processState, id);
        this.initTimeSeconds = initTimeSeconds;
    }

    @Override
    protected void store(long value)
    {
        super.store(value - initTimeSeconds);
    }
}
