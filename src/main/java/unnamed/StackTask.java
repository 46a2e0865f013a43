package unnamed;

/**
 * Stack signal, from the stack frames captured when the task was built.
 */
class StackTask extends SignalTask
{
    private final StackTraceElement[] traceElements;

    StackTask(CollectorHelper helper,
              String className,
              String methodName,
              MeasurementData.Record record,
              int processState,
              int id,
              StackTraceElement[] traceElements)
    {
        super(helper, className, methodName, record, processState, id);
        this.traceElements = traceElements;
    }

    @Override
    protected Object[] arguments()
    {
        // The array is one argument, not the list of arguments.
        return new Object[] {(Object) traceElements};
    }
}
