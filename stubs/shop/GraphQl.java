// Stand-in support for the storefront server (shop.StorefrontServer): reads the GraphQL text the
// storefront client sends into fields, arguments and inline fragments.
package shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A small GraphQL reader: one operation, no variables, fragments only inline. */
final class GraphQl {
    /** A selected field, or with typeCondition set, an inline fragment "...on Type{...}". */
    static final class Selection {
        String name;
        String alias;
        String typeCondition;
        final Map<String, Object> arguments = new LinkedHashMap<>();
        final List<Selection> selections = new ArrayList<>();

        String key() {
            return alias != null ? alias : name;
        }
    }

    /** An operation: mutation or query, with its root selections. */
    static final class Operation {
        boolean mutation;
        List<Selection> selections;
    }

    /** An enum value, such as TITLE, as opposed to a string literal. */
    static final class EnumValue {
        final String name;

        EnumValue(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final String text;
    private int pos;

    private GraphQl(String text) {
        this.text = text;
    }

    /** Reads an operation; a syntax error throws IllegalArgumentException with its position. */
    static Operation parse(String text) {
        GraphQl reader = new GraphQl(text);
        Operation operation = new Operation();
        reader.skip();
        if (reader.peek() != '{') {
            String type = reader.name();
            if (!type.equals("query") && !type.equals("mutation")) {
                throw reader.error("Expected query or mutation");
            }
            operation.mutation = type.equals("mutation");
            reader.skip();
            if (reader.peek() != '{') {
                // Only a bare operation name is read here; variable definitions and directives,
                // which GraphQL allows after the name, end in an error.
                reader.name();
            }
        }
        operation.selections = reader.selectionSet();
        reader.skip();
        if (reader.pos < text.length()) {
            throw reader.error("Unexpected text after the operation");
        }
        return operation;
    }

    private List<Selection> selectionSet() {
        expect('{');
        List<Selection> selections = new ArrayList<>();
        skip();
        while (peek() != '}') {
            selections.add(selection());
            skip();
        }
        expect('}');
        if (selections.isEmpty()) {
            throw error("Empty selection");
        }
        return selections;
    }

    private Selection selection() {
        Selection selection = new Selection();
        if (text.startsWith("...", pos)) {
            pos += 3;
            skip();
            // A named fragment spread such as "...Name" is refused here, though GraphQL accepts it
            // when the document defines that fragment.
            if (!name().equals("on")) {
                throw error("Only inline fragments are read");
            }
            skip();
            selection.typeCondition = name();
            skip();
            selection.selections.addAll(selectionSet());
            return selection;
        }
        selection.name = name();
        skip();
        if (peek() == ':') {
            pos++;
            skip();
            selection.alias = selection.name;
            selection.name = name();
            skip();
        }
        if (peek() == '(') {
            pos++;
            skip();
            while (peek() != ')') {
                String argument = name();
                skip();
                expect(':');
                selection.arguments.put(argument, value());
                skip();
            }
            pos++;
            skip();
        }
        if (peek() == '{') {
            selection.selections.addAll(selectionSet());
        }
        return selection;
    }

    private Object value() {
        skip();
        char ch = peek();
        if (ch == '"') {
            return string();
        }
        if (ch == '[') {
            pos++;
            List<Object> list = new ArrayList<>();
            skip();
            while (peek() != ']') {
                list.add(value());
                skip();
            }
            pos++;
            return list;
        }
        if (ch == '{') {
            pos++;
            Map<String, Object> object = new LinkedHashMap<>();
            skip();
            while (peek() != '}') {
                String field = name();
                skip();
                expect(':');
                object.put(field, value());
                skip();
            }
            pos++;
            return object;
        }
        if (ch == '-' || Character.isDigit(ch)) {
            int start = pos++;
            while (pos < text.length() && "0123456789.eE+-".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            return number.matches("-?\\d+") ? (Object) Integer.valueOf(number) : Double.valueOf(number);
        }
        String word = name();
        switch (word) {
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null": return null;
            default: return new EnumValue(word);
        }
    }

    private String string() {
        pos++;
        StringBuilder out = new StringBuilder();
        while (true) {
            if (pos >= text.length()) {
                throw error("Unterminated string");
            }
            char ch = text.charAt(pos++);
            if (ch == '"') {
                return out.toString();
            }
            if (ch != '\\') {
                out.append(ch);
                continue;
            }
            char escaped = text.charAt(pos++);
            switch (escaped) {
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u':
                    out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                // An unknown escape gives the escaped character itself, whereas the GraphQL
                // specification treats an escape other than its listed ones as a syntax error.
                default: out.append(escaped);
            }
        }
    }

    private String name() {
        int start = pos;
        // Any Unicode letter or digit is accepted here, also as the first character. GraphQL names
        // allow only ASCII letters, digits and underscores, and cannot start with a digit.
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
            pos++;
        }
        if (start == pos) {
            throw error("Expected a name");
        }
        return text.substring(start, pos);
    }

    /** Skips white space and commas, which GraphQL ignores. */
    private void skip() {
        // Comments starting with '#' are not skipped here, unlike GraphQL, which ignores them as
        // it does white space.
        while (pos < text.length() && (Character.isWhitespace(text.charAt(pos)) || text.charAt(pos) == ',')) {
            pos++;
        }
    }

    private char peek() {
        if (pos >= text.length()) {
            throw error("Unexpected end of the query");
        }
        return text.charAt(pos);
    }

    private void expect(char ch) {
        if (peek() != ch) {
            throw error("Expected '" + ch + "'");
        }
        pos++;
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at " + pos);
    }
}
