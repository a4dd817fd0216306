// Stand-in for an unidentified library interface (callback, configuration, navigation mode); no job runs through it.
package config;

public interface Configurable {
    void setCallback(Config callback);

    Config getConfig();

    void setConfig(ConfigChange config);

    void setNavigationMode(int mode);
}
