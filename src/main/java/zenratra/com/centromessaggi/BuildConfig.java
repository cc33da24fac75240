package zenratra.com.centromessaggi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
