package scene.tracker;

/**
 * 场景时间点记录
 */
public class SceneTracker {

    /** MonSDK 打开 home 场景页面的时间（毫秒） */
    public static long homeStartTime;
}
