package unnamed;

/**
 * A whole number answered by the signal module. An answer that cannot be read gives 0.
 */
class ParsedLong
{
    final long value;

    ParsedLong(String answer)
    {
        long parsed = 0;
        try
        {
            parsed = Long.parseLong(answer);
        }
        catch (NumberFormatException e)
        {
            // Stays 0.
        }
        this.value = parsed;
    }
}
