// Stand-in for the host platform's log factory: hands on to slf4j.
package kd.bos.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        Logger logger = LoggerFactory.getLogger(type);
        return new Log() {
            public void info(String message) {
                logger.info(message);
            }

            public void info(String format, Object... args) {
                logger.info(format, args);
            }
        };
    }
}
