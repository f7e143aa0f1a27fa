package app.ui;

/**
 * The program row (PRGNAME) the main tab fills: the program's directory and file from the
 * program choice, and the command path, which is kept as its directory name.
 */
class ConfigHolder extends app.config2.ProgramConfig {
    final CommandField commandField = new CommandField();

    class CommandField {
        void setValue(String path) {
            setDirectoryName(path);
        }
    }
}
