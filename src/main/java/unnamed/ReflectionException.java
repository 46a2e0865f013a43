package unnamed;

/**
 * A reflective call to the signal module could not be made or failed.
 */
public class ReflectionException extends Exception
{
    public ReflectionException()
    {
    }

    public ReflectionException(Throwable cause)
    {
        super(cause);
    }
}
