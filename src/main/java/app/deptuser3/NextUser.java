package app.deptuser3;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Body of the database procedure NEXTUSER (schema.sql), which DepartmentUserService.getMessage
 * calls: it moves a department's user counter in TUSNBER on by one.
 */
public class NextUser
{
	/**
	 * prefix is the table's schema prefix; id is passed by the caller and not needed here.
	 * depcod[0] names the department. On return usercod[0] holds its next user number, or "---"
	 * when the department has no row and "+++" when the number would pass 999, with the reason in
	 * message[0].
	 */
	public static void next(String prefix, int id, String[] depcod, String[] usercod, String[] message)
			throws SQLException
	{
		Connection connection = DriverManager.getConnection("jdbc:default:connection");
		int number;
		try (PreparedStatement select = connection.prepareStatement(
				"SELECT \"usercod\" FROM " + prefix + "\"tusnber\" WHERE \"depcod\" = ?"))
		{
			select.setString(1, depcod[0]);
			ResultSet row = select.executeQuery();
			if (!row.next())
			{
				usercod[0] = "---";
				message[0] = "NO_DEPARTMENT " + depcod[0];
				return;
			}
			number = Integer.parseInt(row.getString(1).trim()) + 1;
		}
		if (number > 999)
		{
			usercod[0] = "+++";
			message[0] = "NO_USER_NUMBER_LEFT " + depcod[0];
			return;
		}
		usercod[0] = String.format("%03d", number);
		try (PreparedStatement update = connection.prepareStatement(
				"UPDATE " + prefix + "\"tusnber\" SET \"usercod\" = ? WHERE \"depcod\" = ?"))
		{
			update.setString(1, usercod[0]);
			update.setString(2, depcod[0]);
			update.executeUpdate();
		}
	}
}
