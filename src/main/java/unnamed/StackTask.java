package unnamed;

/**
 * Stack signal, from the stack frames captured when the task was built. The array goes as one
 * argument, not as the list of arguments.
 */
class StackTask extends SignalTask
{
    StackTask(CollectorHelper helper,
              String className,
              String methodName,
              MeasurementData.Record record,
              int processState,
              int id,
              StackTraceElement[] traceElements)
    {
        super(helper, className, methodName, record, processState, id, (Object) traceElements);
    }
}
