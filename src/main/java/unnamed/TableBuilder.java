/*
 * Collects column definitions in order and renders them as one CREATE TABLE IF NOT EXISTS
 * statement, which creates the table only when no table of that name exists.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Defines a Table Builder.
 */
public final class TableBuilder {

    public String tableName;
    public ArrayList columns;

    public TableBuilder(String tableName) {
        this.tableName = tableName;
        columns = new ArrayList();
    }

    public final TableBuilder addColumn(ColumnDefinition definition) {
        columns.add(definition);
        // Returns this so that addColumn calls can be chained.
        return this;
    }

    public final String buildCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
        sql.append('(');
        for (ColumnDefinition c : (ArrayList<ColumnDefinition>) columns) {
            // A definition with a columns list becomes a table constraint: columns a and b give
            // "PRIMARY KEY (a,b)".
            if (c.columns != null) {
                sql.append("PRIMARY KEY (");
                for (String column : c.columns) {
                    sql.append(column).append(",");
                }
                // Drops the comma after the last key column.
                sql.deleteCharAt(sql.length() - 1);
                sql.append(")");
            } else {
                // A regular column renders as its name, a space and its type, followed by a comma.
                sql.append(c.name).append(" ").append(c.type);
                if (c.unique) sql.append(" NOT NULL");
                if (c.nullable) sql.append(" PRIMARY KEY");
                if (c.indexed) sql.append(" AUTOINCREMENT");
                sql.append(",");
            }
        }
        // Drops the trailing comma after the last column. With no definitions the result is
        // "CREATE TABLE IF NOT EXISTS name()".
        if (sql.toString().endsWith(",")) {
            sql.deleteCharAt(sql.length() - 1);
        }
        sql.append(')');
        return sql.toString();
    }
}
