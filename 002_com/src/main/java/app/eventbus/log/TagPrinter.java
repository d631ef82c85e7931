package app.eventbus.log;

/**
 * A {@link Printer} whose lines carry a fixed tag instead of the calling class.
 */
public class TagPrinter extends Printer {

    private final String tag;

    TagPrinter(Printer parent, String tag) {
        super(parent);
        this.tag = tag;
    }

    @Override
    protected String tag() {
        return DefaultLogConfig.getInstance().getTagPrefix() + "-" + tag;
    }
}
