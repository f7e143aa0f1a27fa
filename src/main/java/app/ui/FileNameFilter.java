/*
 * Single-method callback deciding whether a name inside a directory is accepted.
 */
package app.ui;

import java.io.File;

public interface FileNameFilter
{
public boolean accept(File dir, String name);
}
