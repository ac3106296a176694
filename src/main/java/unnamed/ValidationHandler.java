/*
 * SAX error handler that logs warnings with their line number and lets parsing go on, while errors
 * and fatal errors rethrow the exception so the parse stops at the first problem.
 */
package unnamed;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Reports validation warnings to the log and fails the parse on validation errors. */
public class ValidationHandler implements ErrorHandler {
    private static Log log = LogFactory.getLog(ValidationHandler.class);

    public void warning(SAXParseException e) {
        log.warn("Line " + e.getLineNumber() + ": " + e.getMessage());
    }

    public void error(SAXParseException e) throws SAXException {
        // Rethrowing turns a recoverable validation error into a failed parse, the same as a fatal
        // one.
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXException {
        throw e;
    }
}
