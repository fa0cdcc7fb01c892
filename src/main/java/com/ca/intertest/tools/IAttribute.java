package com.ca.intertest.tools;

public interface IAttribute
{
	final static String cacopyright = "Copyright (c) 2016 Example Vendor";
	
	public static final int COBOL = 0x20;
	public static final int ASM = 0x10;
	public static final int PL1 = 0x80;
	
	//   Composite type:
	public static final int COMPOSITE = 0x04;   //  composite type
	
	//  machine types
	public static final int gt_m_cvs  = 0x01;   //  CVS
	public static final int gt_m_c21  = 0x0A;   //  AS400 32-bit
	public static final int gt_m_c31  = 0x0B;   //  AS400 64-bit
	public static final int gt_m_c32  = 0x0C;   //  ASIMPL for AS400
	public static final int gt_m_c40  = 0x0D;   //  z/Architecture 64=bit emulation
	public static final int gt_m_370  = 0x14;   //  ES$370
	public static final int gt_m_i12  = 0x15;   //  ESASC12
	public static final int gt_m_i21  = 0x16;   //  ESAS390 32-bit
	public static final int gt_m_i22  = 0x17;   //  ESAS390 31-bit
	public static final int gt_m_i31  = 0x1F;   //  ESAS390 64-bit
	public static final int gt_m_i32  = 0x20;   //  ESAZOS (ESASC12 with 64-bit pointers)
	public static final int gt_m_i33  = 0x21;   //  ESAZOS (64-BIT ESAS390)
	public static final int gt_m_i34  = 0x22;   //  ESAZOS (LUW official: 64-BIT ESAS390)
	public static final int gt_m_ono  = 0x00;   //  ONO (blank)
	public static final int gt_m_ovs  = 0x01;   //  OS/2 CVS
	public static final int gt_m_o51  = 0x02;   //  OS/2 SAA (V5.0)
	public static final int gt_m_o60  = 0x03;   //  OS/2Dos
	public static final int gt_m_061  = 0x04;   //  OS/2 SAA (V6.1)
	public static final int gt_m_o70  = 0x05;   //  OS/2 SDI
	public static final int gt_m_o11  = 0x0A;   //  WIN/NT CVS
	public static final int gt_m_o13  = 0x0B;   //  WIN/NT NDI
	public static final int gt_m_o20  = 0x14;   //  OS/2 REDI V2.xx
	public static final int gt_m_o21  = 0x15;   //  OS/2 REDI V2.20
	public static final int gt_m_o22  = 0x16;   //  OS/2 REDI V2.22
	public static final int gt_m_o30  = 0x17;   //  OS/2 REDI V3.xx
	public static final int gt_m_o31  = 0x18;   //  OS/2 REDI V3.20
	//   Internal field types:
	public static final int gt_group   = 0x00;  //  Group
	public static final int gt_dispnm  = 0x01;  //  Display Numeric
	public static final int gt_dispp   = 0x02;  //  Display Numeric Positive
	public static final int gt_comp3   = 0x03;  //  Packed-decimal
	public static final int gt_nmedit  = 0x04;  //  Numeric Edited
	public static final int gt_comp    = 0x05;  //  Binary
	public static final int gt_graph   = 0x06;  //  Double-Byte
	public static final int gt_unk     = 0x0F;  //  Uknown Data
	//   System domains:
	public static final int gt_m_fox  = 0x00; //  FDS
	public static final int gt_m_iev  = 0x01; //  Interactive Environmnt Viewer
	public static final int gt_m_smv  = 0x02; //  Source Mode Viewer
	
	//   DATA definitions
	
	//   bits: (Data Type)
	public static final int gtp_flg  = 0x01;  //  LZ flag
	public static final int gtp_alfa = 0x02;  //  left adj char 1153
	public static final int gtp_an   = 0x03;  //  right adj char 1047
	public static final int gtp_vlg  = 0x04;  //  varlength field
	public static final int gtp_ne   = 0x05;  //  numeric edited
	public static final int gtp_sr   = 0x06;  //  filler
	public static final int gtp_ui   = 0x07;  //  unsigned int
	public static final int gtp_ed   = 0x08;  //  IBM EBCDIC encoding
	public static final int gtp_efp  = 0x09;  //  IEEE External Decimal float
	public static final int gtp_ifp  = 0x0A;  //  IEEE Internal Decimal float
	public static final int gtp_bin  = 0x0B;  //  Binary integer (signed)
	public static final int gtp_id   = 0x0C;  //  id format 1596 (16 bit hex?)
	public static final int gtp_snr  = 0x0D;  //  Signed Numeric (ASCII)
	public static final int gtp_ae   = 0x0E;  //  ASCII-EBCDIC entry
	public static final int gtp_ren  = 0x0F;  //  Numeric edited
	public static final int gtp_dbcs = 0x10;  //  Double byte field
	public static final int gtp_rdfn = 0x11;  //  U3074 word format
	
	public static final int gtp_natv = 0x20;  //  Native Binary integer
	public static final int gtp_prcp = 0x30;  //  Packed Decimal (decoupled)
	public static final int gtp_hex  = 0x40;  //  unsigned Hex integer
	public static final int gtp_bit  = 0x50;  //  bit level alignment
	public static final int gtp_bfp  = 0x60;  //  Binary floating point
	
	//   ASSEMBLE Data Types
	public static final int gtp_asmd = 0x00;  //  default type
	public static final int gtp_a    = 0xc1;  //  Address Constant
	public static final int gtp_b    = 0xc2;  //  Binary Constant
	public static final int gtp_c    = 0xc3;  //  Character Constant
	public static final int gtp_d    = 0xc4;  //  'Dummy constant' (rlf)
	public static final int gtp_e    = 0xc5;  //  EXTERNAL short real
	public static final int gtp_f    = 0xc6;  //  FIXED-point binary
	public static final int gtp_g    = 0xc7;  //  DBCS graphic-string
	public static final int gtp_h    = 0xc8;  //  Half length constant
	public static final int gtp_i    = 0xc9;  //  INTERNAL short real
	public static final int gtp_j    = 0xd1;  //  A-CON
	public static final int gtp_k    = 0xd2;  //  V-CON
	public static final int gtp_l    = 0xd3;  //  Y-CON
	public static final int gtp_m    = 0xd4;  //  Masked Address-Constant
	public static final int gtp_n    = 0xd5;  //  CWA Offset-Constant
	public static final int gtp_o    = 0xd6;  //  Offset Constant Format
	public static final int gtp_p    = 0xd7;  //  PACKED decimal
	public static final int gtp_q    = 0xd8;  //  QX-CON (rlf)
	public static final int gtp_r    = 0xd9;  //  ADCON rlf
	public static final int gtp_s    = 0xe2;  //  SCB offset constant
	public static final int gtp_t    = 0xe3;  //  TCB Offset Constant
	public static final int gtp_u    = 0xe4;  //  DBCS text constant
	public static final int gtp_v    = 0xe5;  //  V type addr cons
	public static final int gtp_w    = 0xe6;  //  EXTERNAL long real
	public static final int gtp_x    = 0xe7;  //  Hexadecimal constant
	public static final int gtp_y    = 0xe8;  //  SPIE offset constant
	public static final int gtp_z    = 0xe9;  //  ZDBCS Character Constant
	
	//   sgetsvts bits:
	//   Bit -> Definition
	// -------- -----------------------------------------------------
	//   0 = 1 -> variable table exists for the current version level.
	//   1 = 1 -> null pointer flag exists.
	//   2 = 1 -> sfo floating point exists.
	//   3 = 1 -> 'Composite' value vucvcbct exists.
	//   4 = 1 -> 'Symbolic reference' values exist.
	//   5 = 1 -> 'Assemble datatype' values exist.
	//   6 = 1 -> uniform length bit exists.
	//   7 = 0 -> reserved.
	public static final int sgetvtbi = 0x04;  //  epbi figurative constant
	public static final int sgetvtde = 0x08;  //  default value exists
	public static final int sgetvtch = 0x10;  //  value counter exists
	public static final int sgetvtbt = 0x20;  //  arg attribute exists (flp)
	public static final int sgetvtpi = 0x40;  //  parm attribute exists (pl1)
	public static final int sgetvtgr = 0x80;  //  gvp exists
	
	public static final int sgetvptr = 0x00;  //  Pointer
	public static final int sgetvdvl = 0x01;  //  Value List exists.
	public static final int sgetvdfp = 0x02;  //  Floating-Point value exists.
	public static final int sgetvdcx = 0x04;  //  Complex-variable bit.
	public static final int sgetvdex = 0x08;  //  Optional External switch.
	public static final int sgetvdvz = 0x10;  //  Varying-size field
	public static final int sgetvdad = 0x20;  //  Address-Variable
	public static final int sgetualg = 0x40;  //  Uniform length value exists.
	
	public static final int sgetvtpc = 0x50;  //  Pointer w/ Uniform length
	public static final int sgetlbit = 0x80;
	
	//   sgetvbtb has the same bits of sgetualu
	//   sgettbyt has a bit for each type within a composite
	public static final int sgetbtyp = 0x01;  //  Bit-String
	public static final int sgetftyp = 0x02;  //  Fixed-Point
	public static final int sgetatyp = 0x04;  //  Address data type
	public static final int sgetztyp = 0x08;  //  ZDBCS data type
	public static final int sgetrtyp = 0x10;  //  u1153-variable data type
	public static final int sgetmtyp = 0x20;  //  mixed data type
	public static final int sgetctyp = 0x40;  //  Composite with default def
	
	//   Internal Internal Data (only in sgettvbs in sgetualg)
	public static final int gtp_lufd = 0x02;
	public static final int gtp_lusd = 0x10;
	public static final int gtp_lucd = 0x20;
	public static final int gtp_ldws = 0x40;
	public static final int gtp_ldil = 0x50;
	public static final int gtp_ldrd = 0x60;
	
	// Internal Internal Data (only in sgetsmtp)
	public static final int gtp_fd  = 0x80;
	public static final int gtp_sd  = 0x90;
	public static final int gtp_cd  = 0xA0;
	public static final int gtp_sreg = 0xC0;
	public static final int gtp_rd  = 0xE0;
	public static final int gtp_in  = 0xF0;
	
	
	//   from sgetsrea1
	public static final int gtp_lulc = 0x01;
	
	//   internal null constants
	public static final int gtp_88   = 0x03;
	
	
	//   from sgetskgt
	public static final int gtp_stat = 0x04;
	public static final int gtp_auto = 0x05;
	public static final int gtp_base = 0x06;
	public static final int gtp_cont = 0x07;
	public static final int gtp_asm  = 0x08;
	
	//   from sgetsksf
	public static final int gtp_sgnn = 0x00;
	public static final int gtp_sgnl = 0x01;
	public static final int gtp_sgnt = 0x02;
	public static final int gtp_sgns = 0x04;
	public static final int gtp_sign = 0x08;
	public static final int gtp_decm = 0x80;
	
	
	//   classes of Data items i.e. structs
	//   struct kind
	public static final int gt_dsctb = 0x20;  //  Base element
	//   gsctkidv
	public static final int gt_bl   = 0x80;  //  always 80
	//   gsctkid2
	public static final int gt_flparg   = 0x40;
	public static final int gt_flpindex = 0x20;
	public static final int gt_flpvlc   = 0x10;
	public static final int gt_flpoccur = 0x08;
	public static final int gt_flpsbl   = 0x04;
	public static final int gt_flp88    = 0x02;
	public static final int gt_flblx    = 0x01;
	//   gsctkid5
	public static final int gt_rena1    = 0x80;
	public static final int gt_rena2    = 0x40;
	public static final int gt_ndxby    = 0x20;
	public static final int gt_odepo    = 0x10;
	public static final int gt_redef    = 0x08;
	//   gsctdfnm
	public static final int gt_nflgl= 0x80;  //  always 10000000
	public static final int gt_nflgd= 0x40;  //  'on' if default name
	public static final int gt_nflgs= 0x08;  //  gnam128
	public static final int gt_nflgp= 0x04;  //  length is in word 2
	
	
	
	//   Data Type Attributes
	//   each attribute having
	//   a title - the text to display in the attribute pane and
	//   a name - the name to display in the field caption
	public final static int STRINGATTRIBUTE         = 1;
	public final static int ASMVERATTRIBUTE         = 2;
	public final static int BOOLEANATTRIBUTE        = 3;
	public final static int CALENDARATTRIBUTE       = 4;
	public final static int DECIMALATTRIBUTE        = 5;
	public final static int HEXATTRIBUTE            = 6;
	public final static int HEXBOOLEANATTRIBUTE     = 7;
	public final static int INTATTRIBUTE            = 8;
	public final static int LANGUAGEATTRIBUTE       = 9;
	public final static int OPTVERATTRIBUTE         = 10;
	public final static int DPTYPATTRIBUTE          = 11;
	public final static int DSTYPATTRIBUTE          = 12;
	public final static int SIGNATTRIBUTE           = 13;
	public final static int FLATTRIBUTE             = 14;
	public final static int FL2ATTRIBUTE            = 15;
	public final static int NFLGATTRIBUTE           = 16;
	public final static int COBVERATTRIBUTE         = 17;
	public final static int PVDTPATTRIBUTE          = 18;
	public final static int USAGATTRIBUTE           = 19;
	
	public Object getValue();
	public Object setValue(String string);
	public String getTitle();  // the title is displayed to the right of the editable text
	public String getName();
	public String toString(String string);
	public int getType();
}
