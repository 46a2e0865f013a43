/*
 * A SignalTask that adds the helper's context as its one extra module-method argument, fixed when
 * the task is constructed.
 */
package unnamed;

/**
 * Click signal, from the helper's context.
 */
class ClickTask extends SignalTask
{
    ClickTask(CollectorHelper helper,
              String className,
              String methodName,
              MeasurementData.Record record,
              int processState,
              int id)
    {
        super(helper, className, methodName, record, processState, id, helper.getContext());
    }
}
