// Stand-in for the MySQL agent's link to the MySQL server on the client host: a MariaDB server reached through
// JDBC at the settings mariadb.host / mariadb.port (default localhost:3306).
package stubs.agent;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

final class MariaDb {
    private MariaDb() { }

    static String address() {
        return System.getProperty("mariadb.host", "localhost") + ":" + System.getProperty("mariadb.port", "3306");
    }

    /** Logs in with MYSQL_USER / NSR_PSWD of the request. */
    static Connection open(GtAttrList q) throws Exception {
        String user = RemoteAgent.text(q.getSingleValueForAttr("MYSQL_USER"));
        String pw = RemoteAgent.text(q.getSingleValueForAttr("NSR_PSWD"));
        if (user == null || user.isEmpty()) throw new Exception("No MySQL user name given");
        try {
            return DriverManager.getConnection("jdbc:mariadb://" + address() + "/", user, pw == null ? "" : pw);
        } catch (SQLException e) {
            throw new Exception("Unable to connect to the MySQL server at " + address() + " as " + user + ": "
                    + e.getMessage(), e);
        }
    }

    /** [port, data directory] of the server. */
    static String[] portAndDataDir(Connection c) throws SQLException {
        try (Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT @@port, @@datadir")) {
            r.next();
            return new String[] { r.getString(1), r.getString(2) };
        }
    }

    /** Tree root: the server, its databases (object_type database), their tables (object_type table). */
    static GtAttrList visibility(Connection c) throws SQLException {
        GtAttrList root = node(address(), "instance_name");
        GtAttr dbs = new GtAttr("children");
        try (Statement s = c.createStatement();
             ResultSet r = s.executeQuery("SELECT s.schema_name, t.table_name FROM information_schema.schemata s"
                     + " LEFT JOIN information_schema.tables t ON t.table_schema = s.schema_name"
                     + " WHERE s.schema_name NOT IN ('information_schema', 'performance_schema')"
                     + " ORDER BY s.schema_name, t.table_name")) {
            Map<String, GtAttr> tables = new LinkedHashMap<>();
            while (r.next()) {
                GtAttr t = tables.computeIfAbsent(r.getString(1), k -> new GtAttr("children"));
                if (r.getString(2) != null) t.addValue(new GtValue(node(r.getString(2), "table")));
            }
            for (Map.Entry<String, GtAttr> e : tables.entrySet()) {
                GtAttrList db = node(e.getKey(), "database");
                if (e.getValue().getValueList() != null) db.add(e.getValue());
                dbs.addValue(new GtValue(db));
            }
        }
        root.add(dbs);
        return root;
    }

    private static GtAttrList node(String name, String type) {
        GtAttrList l = new GtAttrList();
        l.add(new GtAttr("name", new GtValue(name)));
        l.add(new GtAttr("object_type", new GtValue(type)));
        return l;
    }
}
