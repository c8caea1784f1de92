// Stand-in for the host platform's log.
package kd.bos.logging;

public interface Log {
    void info(String message);

    void info(String format, Object... args);
}
