/*
 * Configuration key names for the NMI plugin, grouped into general backup switches, Informix
 * server settings, NSR options, and command and locale settings. Each constant's value is the
 * literal key text and sometimes differs from the constant's name, e.g. NMICFG_INFORMIX_SERV_TYPE
 * holds "INFORMIX_SERVER_TYPE", so lookups must use the value.
 */
package COM.ralvarex.remagents.nmira;

public interface NMICfgConst {
    /**
     * Backup scope switches.
     */
    public static final String NMICFG_NSR_DR_BACKUP_INFO          = "NSR_DR_BACKUP_INFO";
    public static final String NMICFG_DO_LOGFILE_BACKUPS          = "DO_LOGFILE_BACKUPS";
    public static final String NMICFG_DO_WHOLE_SYSTEM_BACKUP      = "DO_WHOLE_SYSTEM_BACKUP";

    /**
     * Informix environment and server description keys; the SERV_ constants hold values spelled
     * with SERVER.
     */
    public static final String NMICFG_INFORMIX                 = "INFORMIX";
    public static final String NMICFG_INFORMIXDIR                 = "INFORMIXDIR";
    public static final String NMICFG_INFORMIXSERVER              = "INFORMIXSERVER";
    public static final String NMICFG_INFORMIXSQLHOSTS            = "INFORMIXSQLHOSTS";
    public static final String NMICFG_INFORMIX_SERV_SERVER_NUM    = "INFORMIX_SERVER_NUM";
    public static final String NMICFG_INFORMIX_SERV_TYPE          = "INFORMIX_SERVER_TYPE";
    public static final String NMICFG_INFORMIX_SERV_STAT          = "INFORMIX_SERVER_STAT";
    public static final String NMICFG_INFORMIX_SERV_VER           = "INFORMIX_SERVER_VER";
    public static final String NMICFG_INFORMIX_SERV_DBSPACES      = "INFORMIX_SERVER_DBSPACES";

    /**
     * NSR transfer and storage options.
     */
    public static final String NMICFG_NSR_CHECKSUM                 = "NSR_CHECKSUM";
    public static final String NMICFG_NSR_AES_ENCRYPTION           = "NSR_AES_ENCRYPTION";
    public static final String NMICFG_NSR_COMPRESSION              = "NSR_COMPRESSION";
    public static final String NMICFG_NSR_CLIENT                   = "NSR_CLIENT";
    public static final String NMICFG_NSR_DR_DESTINATION           = "NSR_DR_DESTINATION";
    public static final String NMICFG_NSR_DEDUP_CHUNK_SIZE         = "NSR_DEDUP_CHUNK_SIZE";
    public static final String NMICFG_NSR_DEDUP_USE_CACHE          = "NSR_DEDUP_USE_CACHE";
    public static final String NMICFG_NSR_DEVICE_INTERFACE         = "NSR_DEVICE_INTERFACE";
    public static final String NMICFG_NSR_DIRECT_ACCESS            = "NSR_DIRECT_ACCESS";

    /**
     * Informix config file, pre and post command, and locale keys.
     */
    public static final String NMICFG_ONCONFIG                     = "ONCONFIG";
    public static final String NMICFG_POSTCMD                      = "POSTCMD";
    public static final String NMICFG_PRECMD                       = "PRECMD";
    public static final String NMICFG_DB_LOCALE                     = "DB_LOCALE";
    public static final String NMICFG_DBLANG                     = "DBLANG";
	public static final String NMICFG_SERVER_LOCALE                     = "SERVER_LOCALE";
	public static final String NMICFG_CLIENT_LOCALE                     = "CLIENT_LOCALE";
}
