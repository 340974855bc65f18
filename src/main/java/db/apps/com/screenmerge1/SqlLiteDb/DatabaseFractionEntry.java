package db.apps.com.screenmerge1.SqlLiteDb;

/**
 * Type of MainActivity's objFract field, which nothing sets or reads.
 */
public class DatabaseFractionEntry {
}
