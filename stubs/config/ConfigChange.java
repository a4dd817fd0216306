// Stand-in for an unidentified library configuration type; no job runs through it.
package config;

public class ConfigChange {
}
