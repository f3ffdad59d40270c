// Stand-in for mmysql: one JDBC connection to MariaDB; queries bind their parameters and errors are logged.
package ru.velrira.mmysql;

import java.sql.*;

import org.bukkit.plugin.java.JavaPlugin;

public class MySQL{
    private final JavaPlugin plugin;
    private Connection connection;

    private MySQL(JavaPlugin plugin){ this.plugin = plugin; }

    public static MySQL get(JavaPlugin plugin, String host, int port, String database, String username, String password){
        MySQL sql = new MySQL(plugin);
        try{
            sql.connection = DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + database, username, password);
        } catch(SQLException e){
            plugin.getLogger().severe("MySQL: " + e.getMessage());
        }
        return sql;
    }

    /** Runs the query with the params bound in order and hands its rows to the callback. */
    public void executeQuery(String query, Callback callback, Object... params){
        if(connection == null){
            plugin.getLogger().severe("MySQL: not connected, skipped " + query);
            return;
        }
        try(PreparedStatement statement = connection.prepareStatement(query)){
            for(int i = 0; i < params.length; i++) statement.setObject(i + 1, params[i]);
            try(ResultSet rs = statement.executeQuery()){ callback.accept(rs); }
        } catch(SQLException e){
            plugin.getLogger().severe("MySQL: " + e.getMessage());
        }
    }

    public interface Callback{
        void accept(ResultSet rs) throws SQLException;
    }
}
