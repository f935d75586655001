package app.util;

public enum EventCode {
    ERROR_LOGGED
}
