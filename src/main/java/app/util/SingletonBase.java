package app.util;

public abstract class SingletonBase {
}
