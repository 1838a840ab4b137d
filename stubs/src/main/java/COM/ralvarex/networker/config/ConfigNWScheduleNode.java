// Stand-in for the host's ConfigNWScheduleNode: only the icon name of a backup level is used.
package COM.ralvarex.networker.config;

public class ConfigNWScheduleNode {
    /** Icon name of a backup level ("full", "incr", "1".."9", ...): "level_<level>". */
    public static String getLevelImageName(String level) {
        return "level_" + (level == null || level.isEmpty() ? "unknown" : level.trim().toLowerCase().replace(' ', '_'));
    }
}
