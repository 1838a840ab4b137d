package COM.ralvarex.remagents.mysqlra;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/** The MariaDB server the agent stand-in talks to (user nwuser, created by .ci/run), and the sample data. */
final class MariaDbFixture {
    static final String DATA = System.getProperty("stubs.data", "../stubs/data") + "/006_mysqlra";
    static final String ROOT = System.getProperty("mariadb.host", "localhost") + ":" + System.getProperty("mariadb.port", "3306");

    private MariaDbFixture() { }

    /** Runs the statements as nwuser; returns the first column of the last query's first row, if any. */
    static String sql(String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + ROOT + "/", "nwuser", "nwpass");
             Statement s = c.createStatement()) {
            String first = null;
            for (String q : statements)
                if (s.execute(q)) try (ResultSet r = s.getResultSet()) { first = r.next() ? r.getString(1) : null; }
            return first;
        }
    }
}
