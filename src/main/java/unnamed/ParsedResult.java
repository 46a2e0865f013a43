/*
 * Splits a comma-separated answer and reads nine motion values by position, x first and edgeFlag
 * last. number() parses each trimmed entry as a double and gives 0 for an entry that is missing or
 * unreadable. So a null answer leaves every field 0, and "3,4" sets x=3, y=4 and the rest 0. The
 * int fields are cast from that double, so "12.9" becomes 12.
 */
package unnamed;

/**
 * The signal module's answer for a motion event:
 * x,y,pressure,majorAxis,minorAxis,toolFlag,xPrecision,yPrecision,edgeFlag. A value that cannot be
 * read stays 0.
 */
class ParsedResult
{
    final int x;
    final int y;
    final double pressure;
    final double majorAxis;
    final double minorAxis;
    final int toolFlag;
    final double xPrecision;
    final double yPrecision;
    final int edgeFlag;

    ParsedResult(String answer)
    {
        String[] values = answer != null ? answer.split(",") : new String[0];
        x = (int) number(values, 0);
        y = (int) number(values, 1);
        pressure = number(values, 2);
        majorAxis = number(values, 3);
        minorAxis = number(values, 4);
        toolFlag = (int) number(values, 5);
        xPrecision = number(values, 6);
        yPrecision = number(values, 7);
        edgeFlag = (int) number(values, 8);
    }

    private static double number(String[] values, int index)
    {
        try
        {
            return Double.parseDouble(values[index].trim());
        }
        catch (ArrayIndexOutOfBoundsException | NumberFormatException e)
        {
            return 0;
        }
    }
}
