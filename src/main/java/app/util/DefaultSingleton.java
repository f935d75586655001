package app.util;

public class DefaultSingleton extends SingletonBase {

    public static SingletonBase instance;

    public static SingletonBase getInstance() {

        if ( instance == null )
            instance = new DefaultSingleton();

        return instance;
    }
}
