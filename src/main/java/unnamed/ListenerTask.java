package unnamed;

/**
 * Listener signal, from the helper's context, the details flag and whether the screen event is a
 * click.
 */
class ListenerTask extends SignalTask
{
    ListenerTask(CollectorHelper helper,
                 String className,
                 String methodName,
                 MeasurementData.Record record,
                 int processState,
                 int id,
                 boolean details,
                 ScreenEvents.ScreenEvent event)
    {
        super(helper, className, methodName, record, processState, id,
                helper.getContext(), details, event == ScreenEvents.ScreenEvent.CLICKED);
    }
}
