package COM.ralvarex.remagents.nwora.backup;

/**
 * Adds no behavior; component suffixes follow the config's workflow flags.
 */
class ArchiveLogAdditionalOptionPage extends AdditionalOptionPage {


    /**
     * Constructor.
     *
     * @param plugin        The plugin that is loading this page.
     */
    public ArchiveLogAdditionalOptionPage(Object plugin) {
        super(plugin);
    }
}
