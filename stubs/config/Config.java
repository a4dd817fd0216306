// Stand-in for an unidentified library callback type; no job runs through it.
package config;

public class Config {
}
