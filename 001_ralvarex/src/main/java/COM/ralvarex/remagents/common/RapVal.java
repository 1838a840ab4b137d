/*
 * Parses a text of records into an ordered map of entries, each entry a sorted map from attribute
 * name to an ordered set of string values, and writes them back out. build rejects null and
 * constructs, which runs parse once over the characters: a name ends at ':', values split at ',',
 * an attribute ends at ';', and a newline closes the record. Each record is stored under the key
 * made from the first values of its "name" and "type" attributes. Entries can then be fetched,
 * added or removed by that key and their values edited in place, and toString renders everything
 * again with each value quoted and escaped.
 */
package COM.ralvarex.remagents.common;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class RapVal { 

  public static final String RAP_SEP =":";
  public static final String RAP_DELIM =";";
  public static final String RAP_VAL_DELIM =",";
  public static final String RAP_WORD_DELIM="\"";
  public static final String RAPLIST_DELIM="\n";
  public static final char RAP_SEP_CHR=':';
  public static final char RAP_ESCAPE_CHR='\\';
  public static final char RAP_DELIM_CHR=';';
  public static final char RAP_VAL_SEP_CHR=',';
  public static final char RAP_WORD_DELIM_CHR='"';
  public static final char RAP_PERCENTAGE_CHR='%';
  private static final int TOK_COMMA = 10;
  private static final int TOK_COLON = 11;
  private static final int TOK_SEMICOLON = 12;
  private static final int TOK_NEWLINE = 13;
  private static final int TOK_STRING = 14;
  /**
   * The two attribute names whose first values form an entry's map key.
   */
  private static final String RAP_NAME="name";
  private static final String RAP_TYPE="type";

  /**
   * Keeps the input text as given; parse reads its argument, not this field.
   */
  protected String rapstr;
  /**
   * Maps createKey strings to RapValEntry objects in insertion order, which is the order toString
   * prints. A later record with the same name and type replaces the earlier one but keeps its
   * original position.
   */
  protected LinkedHashMap rapMap = new LinkedHashMap();  

  private RapVal(String rap) {
  	this.rapstr=rap;
	   parse(rap);
  }

  /**
   * A one-pass state machine whose flags are tested in priority order: comment, backslash, quote,
   * value, skip-to-end-of-line, then idle. For "type:DB2 mining; name:\"config name\";\n" the ':'
   * makes "type" the name, ';' stores "DB2 mining", the quoted text is taken whole, and the
   * newline stores the entry under "config name:DB2 mining".
   */
  protected void parse(String s)  {
    char[] chrarray=s.toCharArray();
    RapValEntry rapEntry = new RapValEntry();
    StringBuffer buf=new StringBuffer(40);
    boolean ineateol = false,inbackslash=false,inquote=false,incomment=false,lineoff=false,intok=false;
    boolean invalue=false;
    String name=null,value=null;
    int kind=0,line=0;

    for (int i=0; i<chrarray.length; i++) {
      char ch = chrarray[i];
      // Everything up to the newline is dropped; if the comment began inside a value, i steps back
      // so the value branch sees the newline again and closes the record.
      if (incomment) {
        switch (ch) {
          case '\n':
	    ++line;
	    lineoff = false;
	    incomment= false;
	    if (invalue) --i;
	    break;
        }
      }
      else if (inbackslash) {
        switch (ch) {
          case '\r':
	    break;
          case '\n':
	    line++;
	    lineoff = false;
	    inbackslash=false;
	    break;
          default:
            buf.append(ch); 
	    inbackslash=false;
        }
      }
      else if (inquote) {
        switch (ch) {
          case '\\':
	    inbackslash=true;
	    break;
          case '"':
	    inquote=false;
	    break;
          case '\n':
	    line++;
	    lineoff = false;
	    buf.append(ch);
	    break;
          case '\r':
	    break;
          default:
	    buf.append(ch); 
	    break;
        }
      }
      else if (invalue) {
        switch (ch) {
          // Stores the pending pair, then files the entry under getKey. A record with no name or
          // type goes under "null:null", so such records overwrite one another.
          case '\n':
            value= buf.toString().trim();
            buf = new StringBuffer(40);
            if (name!=null && name.length()>0 && value!=null && value.length()>0 )
                rapEntry.addValue(name,value);
            value=null;name=null;
            rapMap.put(rapEntry.getKey(),rapEntry);
            rapEntry = new RapValEntry();
            invalue=false;
            break;
          case '#':
	    incomment=true;
	    break;
          // The name is kept after a comma, so "NSR_SERVER:a, b, c" puts all three values into one
          // set.
          case ',':
            value = buf.toString().trim();
            buf = new StringBuffer(40);
            if (value!=null && value.length()>0 ) rapEntry.addValue(name,value);
            value=null;
            break;
          case '"':
	    inquote=true;
	    break;
          // Text gathered since the last separator becomes the name; a second colon before ';'
          // replaces it.
          case ':':
            name= buf.toString().trim();
            buf = new StringBuffer(40);
            break;
          // Stores the pair and clears the name but stays in value mode, so the record runs on
          // until a newline.
          case ';':
            intok=false;
            value= buf.toString().trim();
            buf = new StringBuffer(40);
            if (name!=null && name.length()>0 && value!=null && value.length()>0 )
                rapEntry.addValue(name,value);
            value=null;name=null;
            break;
          case '\\':
	    inbackslash=true;
	    break;
          case '\r':
	    break;
          default:
            buf.append(ch); 
        }
      }
      else if (ineateol) {
        switch (ch) {
          case '#':
            intok=false;
	    break;
          case '\\':
	    intok=false;
	    break;
          case '\t':
          case ' ':
            break;
          case '\n':
	    line++;
	    lineoff = false;
            intok = false;
            ineateol = false;
            break;
          case '\r':
	    break;
          default:
	    intok=false;
        }
      }
      else {
        switch (ch) {
          case '#':
	    incomment=true;
	    break;
          case ';':
            kind = TOK_SEMICOLON;
            ineateol = true;
            break;
          case ',':
            kind = TOK_COMMA;
            ineateol = true;
            break;
          case ':':
            kind = TOK_COLON;
            intok = false;
            break;
          case '"':
	    inquote=true;
	    invalue=true;
	    break;
          case '\\':
	    inbackslash=true;
	    invalue=true;
	    break;
          case '\t':
          case '\r':
          case ' ':
            break;
          case '\n':
	    line++;
	    lineoff = false;
            kind=TOK_NEWLINE;
	    intok = false;
            rapEntry = new RapValEntry();
            break;
          default:
	    buf.append(ch);
	    invalue=true;
        }
      }
    }
    // Flushes a last record that was not ended by a newline; a record already closed by a newline
    // leaves invalue false and is not stored twice.
    if (invalue) {
      value= buf.toString().trim();
      if (name!=null && name.length()>0 && value.length()>0 )
          rapEntry.addValue(name,value);
      rapMap.put(rapEntry.getKey(),rapEntry);
      invalue=false;
    }
  }

  /**
   * Each entry is followed by a blank line, and the final character is then removed. For entries A
   * and B this gives "A\n\nB\n".
   */
  public String toString() {
  	StringBuffer buf = new StringBuffer(240);
  	Set entrySet = rapMap.entrySet();
  	Iterator iter= entrySet.iterator();
  	while (iter.hasNext()) {
  	  Map.Entry entry = (Map.Entry)iter.next();
  	  buf.append(entry.getValue().toString()).append("\n").append("\n");
  	}
    if (buf.length() > 0) {
      buf=buf.deleteCharAt(buf.length()-1);
  	}
  	return buf.toString();
  }
  

  public void print() {
	System.out.println(toString());
  }

  /**
   * Builds the same "name:type" key the parser uses when it files an entry.
   */
  public RapValEntry getEntry(String name, String type) {
    return getEntry(RapValEntry.createKey(name ,type));
  }
    
  public RapValEntry getEntry(String rapEnryKey) {
    return (RapValEntry)rapMap.get(rapEnryKey);
  }

  /**
   * The key is computed only at this point, so changing an entry's name or type afterwards does
   * not move it within the map.
   */
  public void addEntry(RapValEntry rapEntry) {
  	rapMap.put(rapEntry.getKey(),rapEntry);
  }

  /**
   * Removes by the entry's current key, so an entry renamed after it was stored is not found.
   */
  public void removeEntry(RapValEntry rapEntry) {
  	rapMap.remove(rapEntry.getKey());
  }	

  private static void validate(String rap) throws IllegalArgumentException {
     if (rap == null)
       throw new IllegalArgumentException("RapValue. argument rap cannot be null!");
  }

    
  public static RapVal build(String rap) throws IllegalArgumentException
  {
    validate(rap);
    return new RapVal(rap);
  }

  /**
   * Attribute names are kept in sorted string order. The value sets made by addValue, setValue and
   * parseValues keep insertion order and drop duplicates.
   */
  public static class RapValEntry extends TreeMap<String,Set> {
    /**
     * Used by the parser; the entry starts empty, so until name and type are added its key is
     * "null:null".
     */
    protected RapValEntry() {
    }
  	public RapValEntry(String name, String type) {
  	  if (name==null || type==null)
        throw new IllegalArgumentException("RapValEntry argument name or type is null!!");
      HashSet<String> nameSet=new HashSet<String>();
      nameSet.add(name);
      HashSet<String> typeSet=new HashSet<String>();
      typeSet.add(type);
      put(RAP_NAME,nameSet);
      put(RAP_TYPE,typeSet);
    }
  	/**
  	 * Returns the first value in the set's iteration order, or null for a missing or empty
  	 * attribute.
  	 */
  	public String getFirstValue(String name) {
  	  Set<String> set = (Set<String>)get(name);
  	  if (set==null || set.size()==0) return null;
      Iterator iter = set.iterator();
      return (String)iter.next();
    }
    /**
     * The name is trimmed before storage but the value is not; a null name or value is only
     * logged.
     */
    public void addValue(String name, String value) {
      if (name==null || value==null) {
        System.out.println("RapEntry.setRapValue() name or value is null. name is null "+(name==null)+" value is null "+(value==null));
      }
      else {
        Set<String> values = (Set<String>)get(name.trim());
        if (values==null) {
          values=new LinkedHashSet<String>();
          put(name.trim(),values);
        }
        values.add(value);
      }
    }
    /**
     * Replaces the whole value set with the single given value.
     */
    public void setValue(String name, String value) {
      if (name==null || value==null) {
        System.out.println("RapEntry.setRapValues() name or values is null. name is null "+(name==null)+" value is null "+(value==null));
      }
      else {
        LinkedHashSet<String> values=new LinkedHashSet<String>();
        values.add(value);
        
        super.put(name.trim(),values);
      }
    }
    
    /**
     * Wraps the text in double quotes and puts a backslash before each of the five separator
     * characters, so parse reads them back as literal text. For example, a:b becomes "a\:b" inside
     * the quotes. Null and empty input are returned unchanged.
     */
    private String add_rap_chars(String str) {
      
      if (str == null || str.length() == 0) {
        
        return str;
      }
      
      char chrarray[] = str.toCharArray ();
      String rapStr = new String();
      rapStr += RAP_WORD_DELIM_CHR;
      
      for (int i = 0;
           i < chrarray.length;
           i ++) {
        char ch = chrarray[i];
        
        switch (ch) {
          case RAP_VAL_SEP_CHR :
            
          case RAP_SEP_CHR :
            
          case RAP_DELIM_CHR :
            
          case RAP_ESCAPE_CHR :
            
          case RAP_WORD_DELIM_CHR :
            rapStr += RAP_ESCAPE_CHR;
            rapStr += ch;
            break;
            
          default :
            rapStr += ch;
        }
      }
      
      rapStr += RAP_WORD_DELIM_CHR;
      
      return rapStr;
    } 
    
    private String remove_rap_chars(String str) {
      if (str == null || str.length() == 0) {
        return str;
      }
      char chrarray[] = str.toCharArray();
      String regStr = new String();
      for (int i = 0;
           i < chrarray.length;
           i ++) {
        char ch1 = chrarray[i],
        ch2;
        if ((i == 0 || i == chrarray.length-1) && ch1 == RAP_WORD_DELIM_CHR) {
          continue; 
        }
        switch (ch1) {
          case RAP_ESCAPE_CHR:
            if (i+1 < chrarray.length) {
              ch2 = chrarray[i+1];
            }
            else {
            	break;
            }
            switch (ch2) {
              case RAP_DELIM_CHR:
                regStr += ch2;
                break;
              case RAP_ESCAPE_CHR:
                regStr += ch2;
                break;
              case RAP_WORD_DELIM_CHR:
                regStr += ch2;
                break;
              case RAP_SEP_CHR:
                regStr += ch2;
                break;
              case RAP_VAL_SEP_CHR:
                regStr += ch2;
                break;
              default:
            }
            break;
          default:
            regStr += ch1;
            break;
        }
      }
      return regStr;
    }
    
    /**
     * Unlike addValue, the name is looked up exactly as given, without trimming.
     */
    public void removeValue(String name, String value) {
      	if (name==null || value==null) return;
      	Set<String> values = (Set<String>)get(name);
      	if (values==null) return;
      	values.remove(value);
    }
    public Set getValues(String name) {
      return super.get(name);
    }
    /**
     * Quotes and escapes each value, then joins them with commas: the values a and b give "a","b".
     * Returns null if the attribute is absent.
     */
    public String getStringValues(String name) {
      Set<String> set = getValues(name);
      if (set==null) return null;
      StringBuffer sb = new StringBuffer(40);
      Iterator iter = set.iterator();
      while (iter.hasNext()) {
      	String str=(String)iter.next();
      	
      	str = add_rap_chars(str);
        
      	sb.append(str).append(',');
      }
      if (sb.length()>0) sb.deleteCharAt(sb.length()-1);
      return sb.toString();
    }
    public void setValues(String name, String values) {
      if (name==null || values==null) {
        System.out.println("RapEntry.setRapValues() name or values is null. name is null "+(name==null)+" value is null "+(values==null));
      }
      else
      	super.put(name.trim(), parseValues(values));
    }
    /**
     * Splits on commas and trims each piece, with no handling of quotes or escapes;
     * StringTokenizer skips empty pieces, so "a,,b" yields two values.
     */
    protected Set parseValues(String values) {
      LinkedHashSet<String> set= new LinkedHashSet<String>();
      StringTokenizer st = new StringTokenizer(values,",");
      while (st.hasMoreTokens()) {
        String value=st.nextToken().trim();
        set.add(value);
      }
      return set;
    }
    public void removeValues(String name) {
      super.remove(name);
    }
    /**
     * A missing name or type appears as "null" in the key.
     */
    public String getKey() {
      return createKey(getFirstValue(RAP_NAME),getFirstValue(RAP_TYPE));
    }
    public static String createKey(String name, String type) {
      return name + RAP_SEP + type;
    }
    
    /**
     * Emits "attr:values; " for each attribute in sorted order, so uppercase names such as
     * NSR_SERVER come before "name" and "type".
     */
    public String toString() {
      StringBuffer buf= new StringBuffer(120);
      Set keySet = super.keySet();
      Iterator iter= keySet.iterator();
      while (iter.hasNext()) {
        String key = (String)iter.next();
        String value = getStringValues(key);
        buf.append(key).append(RAP_SEP).append(value).append(RAP_DELIM).append(" ");
      }
      return buf.toString();
    }
  }
  public static void main( String[] args) {
  	try {
  	  // The single quotes around config lotus are not special to the parser, so they stay in that
  	  // value.
  	  String rapstr = "type:DB2 mining; name:\"config name\"; NSR_SERVER:a, b, c; \n\n type:Lotus notes; name: 'config lotus'; NSR_SERVER:b; \n";
  	  System.out.println("Parsing:"+rapstr);
  	  // A command-line argument replaces the sample text, though the sample has already been
  	  // printed.
  	  if (args.length>0) rapstr= args[0];
  	  RapVal rapVal=RapVal.build(rapstr);
  	
  	  System.out.println("Rapvalue.toString() 111  "+rapVal.toString());
  	  
  	  // If the parsed text has no such record, re is null and the next call throws, which the
  	  // catch below prints.
  	  RapValEntry re = rapVal.getEntry("config name","DB2 mining");

  	  System.out.println("RapEntry:"+re.toString());
  	  
  	  // Because parseValues splits only on commas, "d e f" becomes one value.
  	  re.setValues("NSR_SERVER","d e f");

      System.out.println("Rapvalue.toString() 222 "+rapVal.toString());
      
      re.addValue("NSR_SERVER","g");
  	  re.addValue("NSR_SERVER","h");
  	  re.addValue("NSR_SERVER","i");


      System.out.println("Rapvalue.toString() 333 "+rapVal.toString());
      
      re.removeValue("NSR_SERVER","g");
      
      System.out.println("Rapvalue.toString() 3aaa "+rapVal.toString());

      re.removeValues("NSR_SERVER");
  	  
      System.out.println("Rapvalue.toString() 444  "+rapVal.toString());

  	  rapVal.removeEntry(re);
  	  
      System.out.println("Rapvalue.toString() 555 "+rapVal.toString());
      
      RapValEntry re1 = new RapValEntry("New name","SAP Ora");
      
      rapVal.addEntry(re1);
      
      System.out.println("Rapvalue.toString() 666 "+rapVal.toString());
  	  
    }
    catch (Exception e) {
      e.printStackTrace();
  	}

	}
}
