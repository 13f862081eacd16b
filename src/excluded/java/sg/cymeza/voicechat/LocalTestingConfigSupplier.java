/*
 * Supplies a local testing configuration: it asks the delegate for a directory, parses
 * local_testing_config.xml from it when present, and falls back to SplitInstallErrorState.EMPTY
 * when the file is missing or cannot be parsed.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class LocalTestingConfigSupplier implements ValueProvider5 {
    public final ValueProvider5 delegate;
    
    @Override
    public final Object getResult() {
        final File file = (File) this.delegate.getResult();
        // A null directory yields null rather than the EMPTY fallback.
        if (file == null) {
            return null;
        }
        final PlayCoreLogger logger = LocalTestingConfigParser.logger;
        final File file2 = new File(file, "local_testing_config.xml");
        if (file2.exists()) {
            // try-with-resources closes the reader on both the success path and the failure path.
            try (FileReader fileReader = new FileReader(file2)) {
                final XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
                pullParser.setInput(fileReader);
                final LocalTestingConfigParser parser = new LocalTestingConfigParser(pullParser);
                parser.parseTag("local-testing-config", new LocalTestingConfigTagHandler(parser));
                final LocalTestingConfigBuilder builder = parser.builder;
                // The error-code map is replaced by an unmodifiable view before build.
                builder.setErrorCodes(Collections.unmodifiableMap(builder.errorCodes()));
                return builder.build();
            }
            catch (IOException | XmlPullParserException | RuntimeException ex) {
                final Object[] array = { "local_testing_config.xml", ex.getMessage() };
                LocalTestingConfigParser.logger.warn("%s can not be parsed, using default. Error: %s", array);
            }
        }
        return SplitInstallErrorState.EMPTY;
    }
    
    public LocalTestingConfigSupplier(final ValueProvider5 delegate) {
        this.delegate = delegate;
    }
}
