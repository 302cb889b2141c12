// Stand-in for the maker's localization module (not the real one): see README.md.
package com.landetia.wx.localization.rebind;

import com.google.gwt.core.ext.Generator;
import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.JMethod;
import com.google.gwt.user.rebind.ClassSourceFileComposerFactory;
import com.google.gwt.user.rebind.SourceWriter;
import com.landetia.wx.localization.StringBundle;

import java.io.PrintWriter;

/** Writes an implementation of a {@link StringBundle} whose methods return their default texts. */
public class StringBundleGenerator extends Generator
{
    @Override
    public String generate(TreeLogger logger, GeneratorContext context, String typeName)
            throws UnableToCompleteException
    {
        JClassType type = context.getTypeOracle().findType(typeName);
        String packageName = type.getPackage().getName();
        String className = type.getName().replace('.', '_') + "Impl";

        PrintWriter printWriter = context.tryCreate(logger, packageName, className);
        if (printWriter != null)
        {
            ClassSourceFileComposerFactory factory = new ClassSourceFileComposerFactory(packageName, className);
            factory.addImplementedInterface(type.getQualifiedSourceName());
            SourceWriter writer = factory.createSourceWriter(context, printWriter);
            for (JMethod method : type.getInheritableMethods())
            {
                StringBundle.Default text = method.getAnnotation(StringBundle.Default.class);
                if (text == null)
                {
                    logger.log(TreeLogger.ERROR, typeName + "." + method.getName() + " has no @Default text");
                    throw new UnableToCompleteException();
                }
                writer.println("public String " + method.getName() + "() {");
                writer.indentln("return \"" + Generator.escape(text.value()) + "\";");
                writer.println("}");
            }
            writer.commit(logger);
        }
        return packageName + "." + className;
    }
}
