// Stand-in for ktoml's TomlInputConfig (renamed): the decoding options; no option is read here.
package app.config;

public class Config {
}
