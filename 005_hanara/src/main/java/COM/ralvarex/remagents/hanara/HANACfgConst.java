/*
 * Holds string constants that name configuration keys for the HANA agent, so code that reads or
 * writes settings can name each key by a constant instead of a literal. Most values use upper-case
 * NSR_ and HANA_ forms, and a few are lower-case words. Interface fields are implicitly public,
 * static and final, so there is no shared state and no call order.
 */
package COM.ralvarex.remagents.hanara;

/**
 * A class that implements this interface can use every key unqualified; any other class writes
 * HANACFGConst-style qualified names such as HANACfgConst.HANACFG_NSR_SERVER.
 */
public interface HANACfgConst
{
    public static final String HANACFG_NSR_CHECKSUM = "NSR_CHECKSUM";
    public static final String HANACFG_NSR_CLIENT = "NSR_CLIENT";
    public static final String HANACFG_NSR_COMPRESSION = "NSR_COMPRESSION";
    public static final String HANACFG_NSR_DEBUG_LEVEL = "NSR_DEBUG_LEVEL";

    /**
     * This lower-case key differs from HANACFG_NSR_DIAGNOSTIC_DEST only by case and prefix, so a
     * case-sensitive lookup treats the two as separate entries.
     */
    public static final String HANACFG_diagnostic_dest = "diagnostic_dest";
    public static final String HANACFG_NSR_DIAGNOSTIC_DEST = "NSR_DIAGNOSTIC_DEST";
    public static final String HANACFG_HANA_BIN = "HANA_BIN";
    public static final String HANACFG_HANA_INSTANCE = "HANA_INSTANCE";
    public static final String HANACFG_HANA_BACKUP_PREFIX = "HANA_BACKUP_PREFIX";
    public static final String HANACFG_HANA_DYNAMIC_PREFIX = "HANA_DYNAMIC_PREFIX";
    public static final String HANACFG_HANA_SID = "HANA_SID";
    public static final String HANACFG_HANA_USR_KEY = "HANA_USR_KEY";
    public static final String HANACFG_HANA_USR_PASSWD = "HANA_USR_PASSWD";
    public static final String HANACFG_HANA_USR = "HANA_USR";
    /**
     * The value is "HANA_OS_USR", not "HANA_OS_USER", and only the value string is matched.
     */
    public static final String HANACFG_HANA_OS_USER = "HANA_OS_USR";

    public static final String HANACFG_NSR_AES_ENCRYPTION = "NSR_AES_ENCRYPTION";
    /**
     * The value equals HANACFG_NSR_DIAGNOSTIC_DEST, so both constants address the same key;
     * editing one string without the other would split them.
     */
    public static final String HANACFG_NSR_DEBUG_DIR = "NSR_DIAGNOSTIC_DEST";
    public static final String HANACFG_NSR_DEDUP_BACKUP = "NSR_DEDUP_BACKUP";
    public static final String HANACFG_NSR_DEDUP_CACHE_ENABLED = "NSR_DEDUP_CACHE_ENABLED";
    public static final String HANACFG_NSR_DEDUP_CACHE_TAG = "NSR_DEDUP_CACHE_TAG";
    public static final String HANACFG_NSR_DEDUP_CHUNK_SIZE = "NSR_DEDUP_CHUNK_SIZE";
    public static final String HANACFG_NSR_DEDUP_CONFORMING_STREAM = "NSR_DEDUP_CONFORMING_STREAM";
    public static final String HANACFG_NSR_DEDUP_EXCLUDE_ARCHIVE_RUN = "NSR_DEDUP_EXCLUDE_ARCHIVE_RUN";
    public static final String HANACFG_NSR_DEDUP_EXCLUDE_BACKUP_RUN = "NSR_DEDUP_EXCLUDE_BACKUP_RUN";
    public static final String HANACFG_NSR_DEDUP_NODE = "NSR_DEDUP_NODE";
    public static final String HANACFG_NSR_DIRECT_ACCESS = "NSR_DIRECT_ACCESS";
    public static final String HANACFG_NSR_DEVICE_INTERFACE = "NSR_DEVICE_INTERFACE";
    public static final String HANACFG_NSR_DATA_DOMAIN_INTERFACE = "NSR_DATA_DOMAIN_INTERFACE";
    public static final String HANACFG_NSR_ENCRYPTION_PHRASES = "NSR_ENCRYPTION_PHRASES";
    public static final String HANACFG_NSR_NWPATH = "NSR_NWPATH";
    public static final String HANACFG_NSR_RECOVER_POOL = "NSR_RECOVER_POOL";
    public static final String HANACFG_PATH = "PATH";
    public static final String HANACFG_NSR_DATA_VOLUME_POOL = "NSR_DATA_VOLUME_POOL";

    public static final String HANACFG_POSTCMD = "POSTCMD";
    public static final String HANACFG_PRECMD = "PRECMD";
    public static final String HANACFG_NSR_SERVER = "NSR_SERVER";

    /**
     * These lower-case keys are distinct strings from their upper-case NSR_ counterparts, for
     * example "checksum" versus "NSR_CHECKSUM".
     */
    public static final String HANACFG_checksum = "checksum";
    public static final String HANACFG_client = "client";
    public static final String HANACFG_compress = "compress";
    public static final String HANACFG_pool = "pool";
    public static final String HANACFG_server = "server";

	public static final String HANA_SYSTEM = "system";
	public static final String HANA_DATABASE = "database";
	public static final String HANA_CHILDREN_SIZE = "children_size";
	public static final String HANACFG_TENANT_ADMIN = "TENANT_ADMIN";
	public static final String HANACFG_HANA_MDC = "HANA_MDC";
	public static final String HANACFG_DATABASES = "DATABASES";

}
