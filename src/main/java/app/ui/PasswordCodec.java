package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes passwords for the connection profile so they are not stored as typed.
 */
public class PasswordCodec
{
	public static String encode(String password)
	{
		return Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String encoded)
	{
		return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
	}
}
