package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a collection gathers. Every field is boxed, so a field that was not set is null.
 */
public final class MeasurementData
{
    private MeasurementData()
    {
    }

    public static class Record
    {
        public String appName;
        public Integer touchX;
        public Integer touchY;
        public Double touchPressure;
        public Double touchMajorAxis;
        public Double touchMinorAxis;
        public SubRecord touchDetails;
        public Integer downCount;
        public Integer moveCount;
        public Integer upCount;
        public Integer cancelCount;
        public SubRecord[] historicalTouches;
        /** Set by BaseTask. */
        public Long contextInfo;
        public Integer processState;
        /** Each task's result under the task's id. The tasks write it from several threads. */
        public final Map<Integer, Long> signals = new ConcurrentHashMap<>();

        public static class SubRecord
        {
            public Integer x;
            public Integer y;
            public Double pressure;
            public Double majorAxis;
            public Double minorAxis;
            public Integer toolFlag;
            public Integer edgeFlag;
            public Long averageMoveDistance;
            public Long averageMoveTime;
            public Double xPrecision;
            public Double yPrecision;
            public Integer pointerCount;
        }
    }
}
