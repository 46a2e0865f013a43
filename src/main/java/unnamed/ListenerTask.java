package unnamed;

/**
 * Listener signal, from the helper's context, the details flag and whether the screen event is a
 * click.
 */
class ListenerTask extends SignalTask
{
    private final boolean details;
    private final ScreenEvents.ScreenEvent event;

    ListenerTask(CollectorHelper helper,
                 String className,
                 String methodName,
                 MeasurementData.Record record,
                 int processState,
                 int id,
                 boolean details,
                 ScreenEvents.ScreenEvent event)
    {
        super(helper, className, methodName, record, processState, id);
        this.details = details;
        this.event = event;
    }

    @Override
    protected Object[] arguments()
    {
        return new Object[] {helper.getContext(), details, event == ScreenEvents.ScreenEvent.CLICKED};
    }
}
